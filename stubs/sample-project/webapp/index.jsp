<html>
<body>
<h1>Sales</h1>

</body>
</html>
